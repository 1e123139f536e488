// Stand-in for MobPush's custom message (not a real push service); the stand-in never sends one.
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
