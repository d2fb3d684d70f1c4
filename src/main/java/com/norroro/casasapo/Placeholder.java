/*
 * Final class with no members or behaviour.
 */
package com.norroro.casasapo;

public final class Placeholder {

}
