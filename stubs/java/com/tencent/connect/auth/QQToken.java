// Stand-in for the QQ SDK's session token (not a real sign-in service); the app only passes it on.
package com.tencent.connect.auth;

public class QQToken {
}
