// Stand-in for the QQ SDK's error value (not a real sign-in service); the stand-in never reports one.
package com.tencent.tauth;

public class UiError {
}
