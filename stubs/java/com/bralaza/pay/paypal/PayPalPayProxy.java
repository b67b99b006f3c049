/*
 * STAND-IN for the PayPal channel pay module that the game ships beside the SDK (PayPal billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.paypal;

import payplatform.standin.ChannelModuleStandIn;

public class PayPalPayProxy extends ChannelModuleStandIn {
}
