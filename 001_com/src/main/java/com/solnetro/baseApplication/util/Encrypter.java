package com.solnetro.baseApplication.util;

import java.util.Collections;

public class Encrypter
{
    public static String getEncryptedEmail(String plainEmail)
    {
        if (plainEmail == null || !plainEmail.contains("@")) return plainEmail;
        int i = plainEmail.lastIndexOf('@');
        // Returns the input unchanged when '@' is the first character.
        if (i <= 0) return plainEmail;
        String temp = plainEmail.substring(0, i);
        int k = 3;
        if (temp.length() <= 3) k = 1;
        String maskedPart = "";
        for (String asterisk : Collections.nCopies(temp.length() - k, "*"))
            maskedPart += asterisk;
        return plainEmail.substring(0, k) + maskedPart + plainEmail.substring(i);
    }
}
