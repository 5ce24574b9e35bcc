/*
 * Holds a Base64 public key string in the form that RSAUtil.encryptByPublic takes.
 */
package com.sy277.sdk.encrypt;

public class RSAEncrypt {
    public static final String pub = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsfc50tscNM5a/64xj7/X4d2dmZSjGFG6Cg+sB7afEgDgi1J/bkc1bTYHvI+6pDeL56/XJ+IpZ7eLT5w56u4ZuoErOVT9IUP6+0NBsHj1ir/pF4dNK1GFe/p6Av1Tw2DZ5XRbBwAx+NjcOVxreGmxZ/kBWb/8un5ZdA6PG7snHiQIDAQAB";
}
