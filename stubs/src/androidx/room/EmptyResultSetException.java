// Stand-in for androidx.room.EmptyResultSetException (room-rxjava2, not served): raised when a
// query for a Single finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

  public EmptyResultSetException(String message) {
    super(message);
  }
}
