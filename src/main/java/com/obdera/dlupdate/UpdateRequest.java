package com.obdera.dlupdate;

/**
 * The update request a download was started for; the download service only passes it along.
 */
public class UpdateRequest {
}
