/*
 * Replaces the active logback configuration with one file appender. Once the folder exists, it
 * resets the context, starts a pattern encoder and then a file appender that uses it, and attaches
 * that appender to the root logger at DEBUG.
 */
package com.solnetro.core.util.logUtils;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets up logback in code: every logger at DEBUG into one file, <path>/<name>.log.
 */
public class LoggerConfigurationBuilder {

    /** Creates the folder if needed; an uncreatable folder throws IOException. */
    public static void generateAndInitializeConfiguration(String path, String name) throws IOException {
        File dir = new File(path);
        // Runs before reset, so a folder that cannot be created leaves the current logging in
        // place.
        Files.createDirectories(dir.toPath());

        // The cast holds only when logback is the SLF4J binding; otherwise it throws
        // ClassCastException.
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset drops the existing appenders and levels, so any earlier configuration is lost.
        context.reset();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger - %msg%n");
        encoder.start();

        FileAppender<ILoggingEvent> appender = new FileAppender<>();
        appender.setContext(context);
        appender.setName(name);
        appender.setFile(new File(dir, name + ".log").getPath());
        appender.setEncoder(encoder);
        appender.start();

        ch.qos.logback.classic.Logger root = context.getLogger(Logger.ROOT_LOGGER_NAME);
        root.setLevel(Level.DEBUG);
        root.addAppender(appender);
    }
}
