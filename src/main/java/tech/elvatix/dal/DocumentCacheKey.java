/*
 * An immutable value key for the document cache that combines valid time, transaction time and
 * document id.
 */
package tech.elvatix.dal;

import com.google.common.base.Objects;

import java.time.ZonedDateTime;

class DocumentCacheKey {
    public final ZonedDateTime vt;
    public final ZonedDateTime tt;
    public final String id;

    public DocumentCacheKey(ZonedDateTime vt, ZonedDateTime tt, String id) {
        this.id = id;
        this.vt = vt;
        this.tt = tt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects subclasses. Guava's Objects.equal treats two null fields
        // as equal, so keys with null times still match.
        if (o == null || getClass() != o.getClass()) return false;
        DocumentCacheKey that = (DocumentCacheKey) o;
        return Objects.equal(vt, that.vt) &&
                Objects.equal(tt, that.tt) &&
                Objects.equal(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, which keeps cache lookups consistent.
        return Objects.hashCode(vt, tt, id);
    }

    @Override
    public String toString() {
        return "DocumentCacheKey{" +
                "vt=" + vt +
                ", tt=" + tt +
                ", id='" + id + '\'' +
                '}';
    }
}
