package com.elrania.http.model;

import java.io.Serializable;

/** Upload/download progress of a request (Callback.uploadProgress/downloadProgress); not reported by this client. */
public class Progress implements Serializable {
}
