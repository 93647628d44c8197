/*
 * Contract for reading stored grade records, whole or grouped by semester, and for replacing them
 * from the server.
 */
package mu.lab.thulib.gpa;

import java.util.List;

import mu.lab.thulib.gpa.entity.Record;
import mu.lab.thulib.gpa.entity.SemesterRecords;

import rx.Observable;

public interface GpaRepository {

    Observable<List<Record>> getAllRecords();

    Observable<List<SemesterRecords>> getSemesterRecords();

    Observable<Void> refreshRecords();
}
