/*
 * Exposes TrigFunctions' static asin and atan under the name Trig.
 */
package geo;

public final class Trig extends TrigFunctions
  {
  }
