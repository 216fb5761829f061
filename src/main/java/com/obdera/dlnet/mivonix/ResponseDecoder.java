/*
 * Non-JSON text also comes back unchanged, since ResultParser then yields null.
 */
package com.obdera.dlnet.mivonix;

/**
 * 把网关响应还原成原接口的响应（即 result 部分），无 result 时原样返回
 */
public class ResponseDecoder {

    public static String decode(String response) {
        String data = ResultParser.getData(response);
        return data == null ? response : data;
    }
}
