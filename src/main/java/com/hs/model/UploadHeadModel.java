/*
 * Upload response holder that adds one String result to the fields BasicModel provides.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class UploadHeadModel extends BasicModel {
        public String result;
}
