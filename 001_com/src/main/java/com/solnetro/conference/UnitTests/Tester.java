/*
 * Logs, at debug level, what Encrypter.getEncryptedEmail returns for a fixed list of sample
 * addresses. One lazily created instance is handed out by the synchronized getInstance, and
 * runTest keeps no state between runs, so it can be called repeatedly.
 */
package com.solnetro.conference.UnitTests;

import com.solnetro.baseApplication.util.Encrypter;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Tester {
    private Logger logger = LoggerFactory.getLogger("Tester");
    private String logIdentifier = "TEST LOGS::: ";

    private static Tester tester;

    public synchronized static Tester getInstance () {
        if (tester == null) {
            tester = new Tester();
        }
        return tester;
    }

    private Tester () {
    }

    public void runTest() {
        ArrayList<String> testEmails = new ArrayList<>();
        testEmails.add("samplebox14@mail.example");
        testEmails.add("samplebox@mail.example");
        testEmails.add("sam@mail.example");
        testEmails.add("s@mail.example");
        // Local parts shrink to a single letter and then to nothing, covering the shortest inputs.
        testEmails.add("@mail.example");

        for (String email : testEmails) {
            logger.debug(logIdentifier + " " + email + " -> " + Encrypter.getEncryptedEmail(email));
        }

    }

}
