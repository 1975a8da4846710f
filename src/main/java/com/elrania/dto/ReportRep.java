/*
 * Request body with a single public id field that callers set directly.
 */
package com.elrania.dto;

public class ReportRep {

    public String accusedId;//被举报id

}
