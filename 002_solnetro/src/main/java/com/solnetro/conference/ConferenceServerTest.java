/*
 * Runs a timed conference simulation from the command line. Picocli parses the required options
 * into static fields and then calls run. That method sets up logging and the native library OS,
 * and echoes the options to the console and the log. It builds one concurrent participant map and
 * one AudioConfigurations and shares both between a DummyServer thread and a DummyClients thread.
 * After sleeping for the requested time it asks both runnables to shut down, interrupts their
 * threads and waits for them to finish.
 */
package com.solnetro.conference;

import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.conference.participants.ServerParticipant;
import com.solnetro.core.util.LibraryLoader;
import com.solnetro.core.util.logUtils.LoggerConfigurationBuilder;
import com.solnetro.simulate.DummyClients;
import com.solnetro.simulate.DummyServer;
import com.solnetro.utils.configuration.OSDetector;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import picocli.CommandLine;

public class ConferenceServerTest implements Runnable{

    /**
     * All four options are required, so picocli reports a parse error and never calls run if any
     * of them is missing.
     */
    @picocli.CommandLine.Option(names = "--logFilePath", required = true)
    static String logFilePath;
    @picocli.CommandLine.Option(names = "--time", required = true)
    static long time;
    @picocli.CommandLine.Option(names = "--audioFilePath", required = true)
    static String audioFilePath;
    /**
     * With arity "1..*" the flag takes one or more values, for example "--participants alice bob".
     */
    @picocli.CommandLine.Option(names = "--participants", arity = "1..*", required = true)
    static List<String> participants;
    public static void main(String[] args) {
        // execute parses the arguments into the annotated fields and then invokes run; the exit
        // code it returns is not used.
        new CommandLine(new ConferenceServerTest()).execute(args);
    }
    @Override
    public void run() {
        try {
            // Logging has to be configured before the logger is fetched below. If that fails, run
            // ends with an unchecked exception before any thread starts.
            LoggerConfigurationBuilder.generateAndInitializeConfiguration(logFilePath, "ReveConference");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // tell the library loader which OS the native libraries are loaded for
        LibraryLoader.setCurrentOS(OSDetector.getOsType());

        Logger logger = LoggerFactory.getLogger("ConferenceServerTest");
        System.out.println("logFilePath: " + logFilePath);
        logger.debug("logFilePath: {}",logFilePath);
        System.out.println("audioFilePath: " + audioFilePath);
        logger.debug("audioFilePath: {}",audioFilePath);
        System.out.println("participants:");
        logger.debug("participants:");
        for (String p : participants) {
            System.out.println(" - " + p);
            logger.debug(" - {}",p);
        }

        // The same map instance goes to both runnables, which run on different threads, hence a
        // ConcurrentHashMap.
        Map<String, ServerParticipant> participantsMap = new ConcurrentHashMap<>();
        AudioConfigurations audioConfigurations=new AudioConfigurations();
        // 1. Create and start the server in its own thread

        DummyServer dummyServer = new DummyServer(participantsMap,audioConfigurations);
        Thread ServerThread = new Thread(dummyServer);
        ServerThread.start();

        // 2. Create and start a client in its own thread
        DummyClients dummyClients = new DummyClients(participantsMap,audioConfigurations, audioFilePath, participants.toArray(new String[0]));
        Thread ClientThread = new Thread(dummyClients);
        ClientThread.start();


        // 3. Let the server and clients run for the requested time
        try {
            // The value is in milliseconds: "--time 60000" keeps the server and clients running
            // for one minute.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // 4. When the run is over, ask the worker runnables to shut down.
        System.out.println("Main: Initiating normal shutdown.");
        // The runnables are asked to stop first, and the interrupts below then wake any thread
        // blocked in a sleep or wait.
        dummyServer.shutdown();
        dummyClients.shutdown();

        // 5. Interrupt the worker threads and wait for them to terminate.
        ServerThread.interrupt();
        ClientThread.interrupt();

        try {
            // The server is joined first. If the main thread is interrupted while waiting, the
            // client join is skipped and the interrupt flag is restored.
            ServerThread.join();
            ClientThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // Preserve interrupted status
        }

        System.out.println("Main: All threads have shut down.");

    }
}
