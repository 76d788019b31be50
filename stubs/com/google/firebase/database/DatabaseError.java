// Stand-in for Firebase Database's error; the in-memory tree makes none.
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() {
        return new Exception("Database error");
    }
}
