/*
 * Declares no members, so instances carry no state or behaviour.
 */
package com.evlenix.footballtipsfree;

class EmptyHolder {

}
