package app.database.tasks;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.dao.ListNewsDao_Impl;
import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;

/**
 * The suspending writes of the comment, list-news and mood DAOs, chosen by kind. Each runs in its
 * own transaction, so a failure part way leaves nothing written.
 * <ul>
 * <li>3 comment reply count, 4 one comment, 5 a comment list, 6 comment like count</li>
 * <li>7 list-news top moods</li>
 * <li>8 one selected mood, 9 a mood's update time</li>
 * </ul>
 */
public final class TransactionCallable implements Callable<Unit> {
    // Selects which of the DAOs' writes this task runs.
    public final int kind;
    public final Object dao;
    public final Object argument;

    public TransactionCallable(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = database();
        database.beginTransaction();
        try {
            write();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }

    private RoomDatabase database() {
        switch (this.kind) {
            case 7:
                return ((ListNewsDao_Impl) this.dao).database;
            case 8:
            case 9:
                return ((SelectedNewsMoodDao_Impl) this.dao).database;
            default:
                return ((CommentDao_Impl) this.dao).__db;
        }
    }

    private void write() {
        switch (this.kind) {
            case 3:
                ((CommentDao_Impl) this.dao).__updateAdapterOfCommentEntity.handle(this.argument);
                return;
            case 4:
                ((CommentDao_Impl) this.dao).__insertionAdapterOfCommentEntity.insert(this.argument);
                return;
            case 5:
                ((CommentDao_Impl) this.dao).__insertionAdapterOfCommentEntity.insert((List<?>) this.argument);
                return;
            case 6:
                ((CommentDao_Impl) this.dao).__deletionAdapterOfCommentEntity.handle(this.argument);
                return;
            case 7:
                ((ListNewsDao_Impl) this.dao).spareAdapter.handleMultiple((List<?>) this.argument);
                return;
            case 8:
                ((SelectedNewsMoodDao_Impl) this.dao).insertionAdapter.insert(this.argument);
                return;
            default:
                ((SelectedNewsMoodDao_Impl) this.dao).countUpdateAdapter.handle(this.argument);
        }
    }
}
