package com.xs.video.taiju.tv.bean;

/**
 * Encrypted parse answer: kv is the ciphertext, dv the key (AesUtils.decrypt(kv, dv)).
 */
public class ParseBean {

    private String kv;
    private String dv;

    public String getKv() {
        return kv;
    }

    public String getDv() {
        return dv;
    }
}
