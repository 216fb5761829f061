package com.obdera.web.client;

public class ChromeListener {
}
