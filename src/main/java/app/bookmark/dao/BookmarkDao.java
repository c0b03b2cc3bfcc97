/*
 * Empty bookmark access type; BookmarkWriter casts it to BookmarkDaoImpl.
 */
package app.bookmark.dao;

public interface BookmarkDao {

}
