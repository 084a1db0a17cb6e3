package com.solnetro.baseApplication.util;

import static org.junit.Assert.assertEquals;

import com.solnetro.conference.UnitTests.Tester;

import org.junit.Test;

/** The masked e-mail: three letters kept (one for a short name), the rest starred, the domain whole. */
public class EncrypterTest {

    @Test
    public void masksTheLocalPart() {
        Tester.getInstance().runTest();
        // An 11-letter local part keeps 3 letters and stars the other 8.
        assertEquals("sam********@mail.example", Encrypter.getEncryptedEmail("samplebox14@mail.example"));
        // A 3-letter local part counts as short: it keeps 1 letter and stars 2.
        assertEquals("s**@mail.example", Encrypter.getEncryptedEmail("sam@mail.example"));
        assertEquals("s@mail.example", Encrypter.getEncryptedEmail("s@mail.example"));
        // An empty local part and a string with no '@' come back unchanged.
        assertEquals("@mail.example", Encrypter.getEncryptedEmail("@mail.example"));
        assertEquals("no-at-sign", Encrypter.getEncryptedEmail("no-at-sign"));
    }
}
