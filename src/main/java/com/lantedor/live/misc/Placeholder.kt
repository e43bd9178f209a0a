/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.lantedor.live.misc

class Placeholder
