package com.obdera.dlconfig.dlutil.crypto;

import java.security.Provider;

/**
 * Registered by DesCipher; it adds no algorithms, so "DES" comes from the platform providers.
 */
public class CipherProvider extends Provider {

    public CipherProvider() {
        super("CipherProvider", 1.0, "DES cipher provider");
    }
}
