/*
 * Declares an empty class with no members or behavior.
 */
package com.tormerex.app.utils

class SmsUtils()
