/*
 * Immutable value record for one bookmark row: an integer id plus date, name and url strings that
 * may each be null. Equality, hashing and the text form all compare or print every one of the four
 * fields.
 */
package app.bookmark.dao;

import kotlin.jvm.internal.Intrinsics;

public final class Bookmark {

    public final int id;

    public final String date;

    public final String name;

    public final String url;

    public Bookmark(int id, String date, String name, String url) {
        this.id = id;
        this.date = date;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bookmark)) {
            return false;
        }
        Bookmark other = (Bookmark) o;
        if (id != other.id) {
            return false;
        }
        // Intrinsics.areEqual is null-safe, so two bookmarks whose date is null on both sides
        // count as equal here.
        if (!Intrinsics.areEqual(date, other.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as (result + hash) * 31, with null hashing to 0. For id 1 with
        // all strings null: 31, then 961, then 29791, and the final null url adds 0, giving 29791.
        int result = Integer.hashCode(id) * 31;
        String date = this.date;
        result = (result + (date == null ? 0 : date.hashCode())) * 31;
        String name = this.name;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        String url = this.url;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Bookmark(id=").append(id).append(", date=").append(date).append(", name=")
                .append(name).append(", url=").append(url).append(')').toString();
    }

}
