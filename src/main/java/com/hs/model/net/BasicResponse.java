/*
 * Carries a request's outcome to a RequestListener: an error code taken from the three constants,
 * an optional description and, on success, the parsed model.
 */
package com.hs.model.net;

public class BasicResponse<T> {
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int TOKEN_EXPIRED = -2;

    public int error;
    public String desc;
    public T model;

    public BasicResponse(int error) {
        this.error = error;
    }

    public BasicResponse(int error, String desc) {
        this.error = error;
        this.desc = desc;
    }

    /**
     * This constructor always sets error to SUCCESS and leaves desc null.
     */
    public BasicResponse(T model) {
        this.model = model;
        this.error = SUCCESS;
    }

    @Override
    public String toString() {
        // Only error and desc are printed; the model is left out.
        String result = "error = " + error;
        result += " " + "desc = " + desc + " ";
        return result;
    }

    public interface RequestListener {
        void onComplete(BasicResponse response);
    }
}
