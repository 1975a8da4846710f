/*
 * Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb), which no registry serves: only
 * the choice of how links to other apps are handled, which the AgentWeb stand-in takes and does
 * not act on (it never opens other apps).
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DISALLOW
    }
}
