package com.lanrinex.nanobox.verify;

/**
 * The result of a login check handed to onPostAuth.
 */
public class LoginResult {
}
