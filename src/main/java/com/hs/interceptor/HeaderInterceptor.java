/*
 * OkHttp interceptor that copies each outgoing request, adds an Authorization header holding
 * UserType's appointment token, and passes the copy on down the chain; on the way it resets
 * UserType's need flag.
 */
package com.hs.interceptor;

import com.elrania.commonsdk.base.UserType;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!Hawk.contains("need")){
            UserType.setNeed(false);
        }
       boolean need= Hawk.get("need",false);
        String authorization =UserType.getAppointmentToken();
        UserType.setNeed(false);
       // addHeader appends rather than replaces, so any Authorization header already on the
       // request stays; OkHttp also rejects a null token here.
       Request request = chain.request().newBuilder()
                .addHeader("Authorization",authorization)
                .build();
            return chain.proceed(request);
    }
}
