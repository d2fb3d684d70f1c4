/*
 * Carries the record class to list and the zero-based page number.
 */
package app.store;

public class PageQuery {
    Class type;
    int page;

    public PageQuery(Class type, int page) {
        this.type = type;
        this.page = page;
    }
}
