/*
 * STAND-IN for the MyCard channel pay module that the game ships beside the SDK (MyCard billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.mycard;

import payplatform.standin.ChannelModuleStandIn;

public class MyCardPayProxy extends ChannelModuleStandIn {
}
