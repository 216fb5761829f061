/*
 * Serializable rule pair: the web client matches page URLs against typeUrl and acts on type, such
 * as shopCart or ziliao.
 */
package com.obdera.web.entity;

import java.io.Serializable;

public class X5UrlIntercept implements Serializable {

    private String type;

    private String typeUrl;

    public String getType() {
        return type;
    }


    public String getTypeUrl() {
        return typeUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeUrl(String typeUrl) {
        this.typeUrl = typeUrl;
    }

}
