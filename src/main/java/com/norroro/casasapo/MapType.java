/*
 * Map display styles handed to MapTypeListener when a list row is chosen.
 */
package com.norroro.casasapo;

public enum MapType {
    TERRENO,
    HIBRIDO,
    SATELITE
}
