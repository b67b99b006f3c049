/*
 * Hook that hands a proxy the game's Application when it is created.
 */
package com.bralaza.pay.proxy;

import android.app.Application;

/**
 * A proxy that must be set up when the game's application is created.
 */
public interface IPayApplicationCreate
{
    void onCreate(Application application);
}
