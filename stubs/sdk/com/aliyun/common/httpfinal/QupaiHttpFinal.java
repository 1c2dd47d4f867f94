// Stand-in for the Aliyun short-video SDK's com.aliyun.common.httpfinal.QupaiHttpFinal (not served
// by any registry): the SDK's http setup, which this code only initialises.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {

    private static final QupaiHttpFinal instance = new QupaiHttpFinal();

    private boolean initialized;

    public static QupaiHttpFinal getInstance() {
        return instance;
    }

    public void initOkHttpFinal() {
        initialized = true;
    }
}
