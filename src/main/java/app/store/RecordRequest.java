/*
 * Pairs the entity that performs the lookup with the guid of the record.
 */
package app.store;

public class RecordRequest {
    public DbEntity entity;
    public String guid;

    public RecordRequest(DbEntity entity, String guid) {
        this.entity = entity;
        this.guid = guid;
    }
}
