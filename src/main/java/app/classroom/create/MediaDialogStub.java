package app.classroom.create;

/**
 * MediaDialogStub
 *
 */
public class MediaDialogStub {
}
