package app.bookmark.dao;

import i.i_2;

//class for write to database

public final class BookmarkWriter {

    public final BookmarkDao dao;

    public BookmarkWriter(BookmarkDao bookmarkDao) {
        dao = bookmarkDao;
    }

    public final Object insert(Bookmark bookmark, i.k.d<? super i_2> dVar) {
        // With no dao, insert does nothing and reports completion.
        if (this.dao == null)
            return i_2.a;
        BookmarkDaoImpl daoImpl = (BookmarkDaoImpl) this.dao;
        Object insertResult = h.u.b_2.a(daoImpl.database, true, new InsertBookmarkCallable(daoImpl, bookmark), dVar);
        // A suspension marker is passed up so the caller suspends. Any other result is replaced by
        // Unit.
        if (insertResult == i.k.i.a.COROUTINE_SUSPENDED) {
            return insertResult;
        }
        return i_2.a;
    }

}
