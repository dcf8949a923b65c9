/*
 * Coroutine body that loads the repository's items. It reads the whole input stream as text, takes
 * the "list" array from the JSON object, and builds one ContentItem per entry with its position as
 * index. Each item's status comes from the DAO: a stored record counts only while its file still
 * exists, otherwise the record is deleted and the item keeps "default". The finished list is
 * posted to mutableItems, which delivers it to observers on the main thread.
 */
package app.data;

import app.home.items.HomeItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.data.ContentRepository$load$2", f = "ContentRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadContentContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository repository;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((LoadContentContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The reader wraps the repository's stream, so closing the reader below also closes
            // that stream.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.repository.inputStream));
            JSONArray jSONArray;
            try {
                StringWriter stringWriter = new StringWriter();
                char[] cArr = new char[8192];
                // Copies in 8192-char chunks until read returns -1 at the end of the stream.
                for (int read = bufferedReader.read(cArr); read >= 0; read = bufferedReader.read(cArr)) {
                    stringWriter.write(cArr, 0, read);
                }
                String stringWriter2 = stringWriter.toString();
                Intrinsics.checkNotNullExpressionValue(stringWriter2, "buffer.toString()");
                jSONArray = new JSONObject(stringWriter2).getJSONArray("list");
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(bufferedReader, th);
                }
            }
            CloseableKt.closeFinally(bufferedReader, null);
            ArrayList<HomeItem> arrayList = new ArrayList<>();
            // length is the last index. An empty array gives -1, which skips the loop and posts an
            // empty list.
            int length = jSONArray.length() - 1;
            if (length >= 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "listJson.getJSONObject(i)");
                    HomeItem contentItem = new ContentItem(i, jSONObject);
                    List<ContentEntity> findByImageUrl = this.repository.contentDao.findByImageUrl(contentItem.imageUrl);
                    // Every item starts as "default". Only a stored record whose file exists
                    // replaces it.
                    contentItem.status = "default";
                    if (findByImageUrl.size() > 0) {
                        // When several records share an image URL, only the first is used.
                        ContentEntity entity = CollectionsKt.first(findByImageUrl);
                        if (new File(entity.path).exists()) {
                            contentItem.status = entity.value.toString();
                        } else {
                            // A record whose file is gone is removed, so the next load finds
                            // nothing for this URL and the item stays "default".
                            this.repository.contentDao.delete(entity);
                        }
                    }
                    arrayList.add(contentItem);
                    // i2 is the next index. The loop stops after index length; for example, three
                    // entries give indexes 0, 1 and 2, then i2 = 3 > 2 ends it.
                    if (i2 > length) {
                        break;
                    }
                    i = i2;
                }
            }
            this.repository.mutableItems.postValue(arrayList);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any error, checked ones included, leaves the coroutine unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    public LoadContentContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadContentContinuation(this.repository, continuation);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
