/*
 * Keys of MetadataLoader's endpoint map, one per metadata download.
 */
package app.realestate;

public enum MetadataType
  {
  COUNTRIES, 
  BUSINESSES,
  CONDITIONS,
  MASTERPROPERTYTYPES,
  PROPERTYTYPES,
  MASTERBEDROOMTYPES,
  BEDROOMRTYPES,
  RENTTYPES,
  SEARCHORDERS,
  PROPERTYSTEP,
  METADATA_VERSION;
  }
