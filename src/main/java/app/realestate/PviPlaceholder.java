package app.realestate;

/**
 * Package-private and empty; it declares no members.
 */
class PviPlaceholder
  {
  }
