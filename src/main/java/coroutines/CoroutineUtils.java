/*
 * Gathers unrelated helpers in one class that implements many single-method interfaces. Static
 * helpers start coroutine tasks, name objects for debugging, sum parent elevation for drawables
 * and check arguments. The interface methods convert key parameters and keys to and from proto
 * form, create Mac instances, and act as pass-through or do-nothing callbacks. A self-contained
 * Poly1305 MAC relies on readIntLe and writeIntLe for little-endian words, and the three-string
 * constructor checks a date and stores the result in a static field. Every field is static, so all
 * instances behave alike.
 */
package coroutines;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import javax.crypto.Mac;

import org.json.JSONObject;

import adsinternal.AesGcmSivKeyBuilder;
import adsinternal.AesGcmSivKeyProto;
import adsinternal.AesGcmSivParams;
import adsinternal.AesGcmSivParamsBuilder;
import adsinternal.AesGcmSivSerialization;
import adsinternal.ByteSequence;
import adsinternal.ConstructorSupplier;
import adsinternal.CryptoParameters;
import adsinternal.DiscardingTrackWriter;
import adsinternal.DispatchAction;
import adsinternal.EngineFactory;
import adsinternal.EngineProvider;
import adsinternal.EnumConverter;
import adsinternal.ErrorReporter;
import adsinternal.ExtractorSink;
import adsinternal.FieldEntry;
import adsinternal.HmacHash;
import adsinternal.HmacParamsBuilder;
import adsinternal.HmacParamsProto;
import adsinternal.HmacSerialization;
import adsinternal.HmacVariant;
import adsinternal.InlineExecutor;
import adsinternal.InvalidProtoException;
import adsinternal.Invokable;
import adsinternal.ItemConsumer;
import adsinternal.ItemVisitor;
import adsinternal.JsonMapper;
import adsinternal.JsonPayload;
import adsinternal.KeyParseFn;
import adsinternal.KeySerializeFn;
import adsinternal.KeyTemplateBuilder;
import adsinternal.KeyTemplateProto;
import adsinternal.KmsAeadKeyFormatProto;
import adsinternal.KmsAeadParams;
import adsinternal.KmsAeadSerialization;
import adsinternal.OutputAction;
import adsinternal.OutputPrefix;
import adsinternal.ParamsParseFn;
import adsinternal.ParamsSerializeFn;
import adsinternal.PendingFuture;
import adsinternal.PrimitiveBuildFn;
import adsinternal.ProtoBuilder;
import adsinternal.ProtoBytes;
import adsinternal.ProtoExtensions;
import adsinternal.ProtoKeyData;
import adsinternal.ProtoParamsData;
import adsinternal.QueueAction;
import adsinternal.RejectionAwareExecutor;
import adsinternal.SamplingFlags;
import adsinternal.KeyMaterial;
import adsinternal.SeekIndex;
import adsinternal.SerializedData;
import adsinternal.SharedAction;
import adsinternal.SimpleKey;
import adsinternal.SimplePrimitive;
import adsinternal.StreamExtractor;
import adsinternal.TrackWriter;
import adsinternal.VisitContext;
import adsinternal.WorkerAction;
import adsinternal.XChaChaKey;
import adsinternal.XChaChaKeyProto;
import adsinternal.XChaChaSerialization;

import adsutil.HandlerSupplier;
import adsutil.MainThread;

import checks.ParamChecks;

import coroutinecontext.EmptyTaskContext;
import coroutinecontext.Resumable;
import coroutinecontext.TaskContext;

import dispatch.DispatchedResumable;

import functions.SuspendBlock;

import guards.Guards;

import helpers.CornerStyle;
import helpers.DateCalculator;
import helpers.StringConcat;

import keys.CryptoKey;

import app.lifecycle.ForegroundStateOwner;

import overlays.ElevationOverlay;

import results.NoValue;
import results.Outcome;

import shapes.CutCorner;
import shapes.ElevatedShapeDrawable;
import shapes.RoundCorner;

import tasks.PendingTask;
import tasks.TaskStep;

import viewcompat.ViewAnimator;
import viewcompat.ViewSupport;

import wrappers.Wrapped;
import wrappers.WrappedObject;

public final class CoroutineUtils implements Lifecycle, HandlerSupplier, ConstructorSupplier, JsonMapper,
        ItemConsumer, TaskStep, ParamsSerializeFn, KeySerializeFn, KeyParseFn, ParamsParseFn, PrimitiveBuildFn,
        ItemVisitor, ExtractorSink, EngineFactory, EngineProvider {
    public static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] FRAGMENT_CONTAINER_ATTRS = {android.R.attr.name, android.R.attr.tag};
    public static final int[] STATE_LIST_DRAWABLE_ATTRS = {android.R.attr.dither, android.R.attr.visible,
            android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration};
    public static final int[] STATE_ITEM_ATTRS = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] TRANSITION_ATTRS = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};
    public static final int[] RECYCLER_VIEW_ATTRS = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd};
    public static final CoroutineUtils INSTANCE = new CoroutineUtils();
    public static final WorkerAction workerAction = new WorkerAction(0);
    public static final CoroutineUtils SHARED = new CoroutineUtils();
    public static final OutputAction outputAction = new OutputAction(3);
    public static final CoroutineUtils DEFAULT = new CoroutineUtils();
    public static final DispatchAction dispatchAction = new DispatchAction(3);
    public static final QueueAction queueAction = new QueueAction(6);
    public static final CoroutineUtils GLOBAL = new CoroutineUtils();
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final CoroutineUtils PRIMARY = new CoroutineUtils();
    public static final CoroutineUtils SECONDARY = new CoroutineUtils();
    public static final CoroutineUtils STANDARD = new CoroutineUtils();
    public static final CoroutineUtils BASIC = new CoroutineUtils();
    public static final CoroutineUtils COMMON = new CoroutineUtils();
    public static final CoroutineUtils PLAIN = new CoroutineUtils();

    public CoroutineUtils() {
        super();
    }

    public static final String simpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    /**
     * System.identityHashCode ignores any hashCode override, so the text does not depend on the
     * object's own code; for example, 255 becomes "ff".
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * The view is checked for null first. The owner is stored as a tag under the saved-state
     * registry owner id, and passing null sets that tag to null.
     */
    public static final void setSavedStateOwner(View view, ForegroundStateOwner owner) {
        ParamChecks.checkNotNullParam(view, "<this>");
        view.setTag(com.airbnb.lottie.R.id.view_tree_saved_state_registry_owner, owner);
    }

    public static final String describe(Resumable resumable) {
        Object obj;
        // Dispatched wrappers are described by their own toString, with no identity suffix.
        if (resumable instanceof DispatchedResumable) {
            return resumable.toString();
        }
        try {
            // The concatenation calls resumable.toString(), which may throw; the Throwable is
            // caught and wrapped so the check below can detect it.
            obj = resumable + "@" + identityHex(resumable);
        } catch (Throwable th) {
            obj = DateCalculator.createFailure(th);
        }
        // On that failure the text is rebuilt from getClass().getName(), which runs none of the
        // object's own code, giving for example "pkg.MyTask@1f".
        if (Outcome.exceptionOf(obj) != null) {
            obj = resumable.getClass().getName() + '@' + identityHex(resumable);
        }
        return (String) obj;
    }

    public static PendingValue startAsync(TaskScope scope, SuspendBlock block) {
        // The scope is combined with an empty context, and the task starts at once with the block
        // before it is returned as the PendingValue handle.
        TaskContext context = ContextFactory.create(scope, EmptyTaskContext.INSTANCE);
        PendingValueTask task = new PendingValueTask<>(context, true);
        task.start(1, task, block);
        return task;
    }

    public static CornerStyle createCornerStyle(int type) {
        // Type 1 gives a cut corner; 0 and every other value give a rounded corner.
        if (type != 0) {
            if (type != 1) {
                return new RoundCorner();
            }
            return new CutCorner();
        }
        return new RoundCorner();
    }

    /**
     * Works like startAsync, but uses a StandaloneTask that yields no value.
     */
    public static TaskHandle startJob(TaskScope scope, SuspendBlock block) {
        TaskContext context = ContextFactory.create(scope, EmptyTaskContext.INSTANCE);
        BaseTask<NoValue> task = new StandaloneTask(context, true);
        task.start(1, task, block);
        return task;
    }

    public static void applyParentElevation(View view, ElevatedShapeDrawable drawable) {
        ElevationOverlay overlay = drawable.drawableState.overlay;
        // Does nothing unless the drawable has an overlay and that overlay is enabled.
        if (overlay != null && overlay.enabled) {
            ViewParent parent = view.getParent();
            float elevation = 0.0F;
            // Walks up through every View ancestor and adds up their elevations; the walk stops at
            // the first parent that is not a View.
            for (; parent instanceof View; parent = parent.getParent()) {
                View parentView = (View) parent;
                WeakHashMap<View, ViewAnimator> animators = ViewSupport.animators;
                elevation += ViewSupport.ElevationApi.getElevation(parentView);
            }
            ElevatedShapeDrawable.DrawableState state = drawable.drawableState;
            // The drawable is updated only when the sum has changed, so a repeated call on an
            // unchanged tree does no extra work.
            if (state.parentElevation != elevation) {
                state.parentElevation = elevation;
                drawable.updateElevation();
            }
        }
    }

    public static void logWarning(Wrapped wrapped, Throwable th, String str) {
        // The wrapped object must unwrap to a Context. The report is sampled at the rate read from
        // the errorSampleRate flag.
        ErrorReporter.get((Context) WrappedObject.unwrap(wrapped)).report(th, str,
                ((Double) SamplingFlags.errorSampleRate.get()).floatValue());
    }

    @Override
    public Object getMainHandler() {
        final Handler handler = MainThread.handler;
        // Fails when no main handler has been set.
        Guards.requireNonNull(handler);
        return (Object) handler;
    }

    @Override
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The FLAC classes are loaded by name at run time; when the library class is absent,
        // ClassNotFoundException propagates to the caller.
        Class<?> cls = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
        Object invoke = cls.getMethod("isAvailable").invoke(null);
        // Returns the extractor constructor that takes one int only when isAvailable returns true;
        // in every other case it returns null.
        if (Boolean.TRUE.equals(invoke)) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamExtractor.class)
                    .getConstructor(Integer.TYPE);
        }
        return null;
    }

    @Override
    public Object fromJson(JSONObject jSONObject) {
        return new JsonPayload(jSONObject);
    }

    @Override
    public SerializedData serializeParameters(CryptoParameters parameters) {
        // Parameters of any other kind throw ClassCastException.
        KmsAeadParams kmsParams = (KmsAeadParams) parameters;
        ByteSequence typeUrl = KmsAeadSerialization.TYPE_URL;
        KeyTemplateBuilder templateBuilder = KeyTemplateProto.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        ProtoBuilder formatBuilder = KmsAeadKeyFormatProto.newBuilder();
        String keyUri = kmsParams.keyUri;
        // Called before the builder's instance is written directly, so the write lands in an
        // instance the builder owns.
        formatBuilder.copyOnWrite();
        KmsAeadKeyFormatProto.setKeyUri((KmsAeadKeyFormatProto) formatBuilder.instance, keyUri);
        // The template value is the serialized key format, which carries only the key URI. The RAW
        // prefix type adds no prefix to outputs.
        templateBuilder.setValue(((KmsAeadKeyFormatProto) formatBuilder.build()).toBytes());
        templateBuilder.setOutputPrefixType(OutputPrefix.RAW);
        return ProtoParamsData.create((KeyTemplateProto) templateBuilder.build());
    }

    @Override
    public SerializedData serializeKey(CryptoKey key) throws GeneralSecurityException {
        XChaChaKey xChaChaKey = (XChaChaKey) key;
        ByteSequence typeUrl = XChaChaSerialization.TYPE_URL;
        ProtoBuilder keyBuilder = XChaChaKeyProto.newBuilder();
        // The key bytes are copied into the proto. The result combines the type URL, the
        // serialized proto, a prefix derived from the parameters' variant and the key's id
        // requirement.
        byte[] bs = xChaChaKey.keyBytes.toByteArray();
        ProtoBytes keyValue = ProtoBytes.copyFrom(bs, 0, bs.length);
        keyBuilder.copyOnWrite();
        XChaChaKeyProto.setKeyValue((XChaChaKeyProto) keyBuilder.instance, keyValue);
        return ProtoKeyData.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
                ((XChaChaKeyProto) keyBuilder.build()).toBytes(), 2,
                XChaChaSerialization.toOutputPrefix(xChaChaKey.parameters.variant), xChaChaKey.idRequirement);
    }

    @Override
    public CryptoKey parseKey(SerializedData serialized) throws GeneralSecurityException {
        ProtoKeyData keyData = (ProtoKeyData) serialized;
        ByteSequence typeUrl = AesGcmSivSerialization.TYPE_URL;
        // A mismatched type URL throws IllegalArgumentException, not GeneralSecurityException.
        if (!keyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivProtoSerialization.parseKey");
        }
        try {
            AesGcmSivKeyProto keyProto = AesGcmSivKeyProto.parseFrom(keyData.value, ProtoExtensions.EMPTY);
            // Keys of any other version are rejected.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            AesGcmSivParamsBuilder paramsBuilder = new AesGcmSivParamsBuilder(null);
            // The key size comes from the stored key length, so 32 bytes gives size 32; the
            // variant comes from the output prefix.
            paramsBuilder.setKeySize(keyProto.getKeyValue().size());
            paramsBuilder.variant = AesGcmSivSerialization.toVariant(keyData.outputPrefix);
            AesGcmSivParams params = paramsBuilder.build();
            AesGcmSivKeyBuilder keyBuilder = new AesGcmSivKeyBuilder();
            keyBuilder.parameters = params;
            keyBuilder.keyBytes = KeyMaterial.copyFrom(keyProto.getKeyValue().toByteArray());
            keyBuilder.idRequirement = keyData.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtoException e) {
            // The proto parse error is replaced by this exception and is not kept as its cause.
            throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
        }
    }

    @Override
    public CryptoParameters parseParameters(SerializedData serialized) throws GeneralSecurityException {
        ProtoParamsData paramsData = (ProtoParamsData) serialized;
        EnumConverter variantConverter = HmacSerialization.VARIANT_CONVERTER;
        // The exception message includes the wrong type URL.
        if (!paramsData.template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseParameters: "
                    .concat(String.valueOf(paramsData.template.getTypeUrl())));
        }
        HmacParamsProto paramsProto;
        try {
            paramsProto = HmacParamsProto.parseFrom(paramsData.template.getValue(), ProtoExtensions.EMPTY);
        } catch (InvalidProtoException e) {
            // Unlike in parseKey, the parse error is kept as the cause.
            throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
        }
        if (paramsProto.getVersion() != 0) {
            throw new GeneralSecurityException(
                    StringConcat.concat("Parsing HmacParameters failed: unknown Version ", paramsProto.getVersion()));
        }
        HmacParamsBuilder builder = new HmacParamsBuilder();
        builder.setKeySize(paramsProto.getKeySize());
        builder.setTagSize(paramsProto.getParams().getTagSize());
        builder.hashType = (HmacHash) HmacSerialization.HASH_CONVERTER.fromProto(paramsProto.getParams().getHash());
        builder.variant = (HmacVariant) HmacSerialization.VARIANT_CONVERTER
                .fromProto(paramsData.template.getOutputPrefixType());
        return builder.build();
    }

    @Override
    public Object constructPrimitive(CryptoKey key) throws GeneralSecurityException {
        // The key is cast, but its contents are not used; each call returns a new SimplePrimitive.
        SimpleKey simpleKey = (SimpleKey) key;
        return new SimplePrimitive();
    }

    @Override
    public void consume(Object obj) {
        // Any object that is not an Invokable throws ClassCastException.
        Invokable invokable = (Invokable) obj;
        invokable.invoke();
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // The listener is started at once and is not kept, so removeListener below has nothing to
        // undo.
        listener.onStart();
    }

    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        // Without a provider, Mac.getInstance picks the most preferred registered provider that
        // supports the algorithm.
        if (provider == null) {
            return Mac.getInstance(str);
        }
        return Mac.getInstance(str, provider);
    }

    @Override
    public void handle(Object obj, VisitContext context) {
        // Only casts the item; nothing else is done with it.
        FieldEntry entry = (FieldEntry) obj;
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public Object then(PendingTask task) {
        // Passes the task's result on unchanged.
        return task.getResult();
    }

    @Override
    public void finishTracks() {
    }

    /**
     * Each call returns a new DiscardingTrackWriter, and the id and type are ignored; finishTracks
     * and setSeekIndex do nothing.
     */
    @Override
    public TrackWriter createTrack(int id, int type) {
        return new DiscardingTrackWriter();
    }

    @Override
    public void setSeekIndex(SeekIndex seekIndex) {
    }

    public static SharedAction getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Maps the UI mode type: 1 (UI_MODE_TYPE_NORMAL) gives 2 and 4 (UI_MODE_TYPE_TELEVISION) gives
     * 1. Any other type, or a null manager, gives 3.
     */
    public static int getDeviceType() {
        UiModeManager uiModeManager2 = uiModeManager;
        if (uiModeManager2 == null) {
            return 3;
        }
        int modeType = uiModeManager2.getCurrentModeType();
        return modeType != 1 ? modeType != 4 ? 3 : 1 : 2;
    }

    public static final SharedAction sharedInstance = new SharedAction(1);

    public static UiModeManager uiModeManager;

    /**
     * Set by the three-string constructor to whether the last date it checked was valid; null
     * until that constructor has run.
     */
    public static Boolean isLeapYear;

    /**
     * Returns number plus one for inputs 0 to 13, so 5 gives 6. Any other value, including 14 or a
     * negative number, gives 0.
     */
    public static int plusOne(int number) {
        switch (number) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }

    /**
     * Computes a 16-byte Poly1305 tag. Key bytes 0-15 form the multiplier r and bytes 16-31 the
     * final addend s, so the key must hold at least 32 bytes. Values are kept as five 26-bit limbs
     * in longs, so every product fits without overflow. An empty message skips the loop, and the
     * tag is then just s.
     */
    public static byte[] poly1305Mac(byte[] key, byte[] message) {
        // Offsets 0, 3, 6, 9 and 12 with shifts 0, 2, 4, 6 and 8 start the limbs at bits 0, 26,
        // 52, 78 and 104; for example, 3*8+2 = 26. The extra masks clamp r as Poly1305 requires.
        long r0 = readIntLe(key, 0) >> 0 & 0x3ffffffL;
        long r1 = readIntLe(key, 3) >> 2 & 0x3ffffffL & 0x3ffff03L;
        long r2 = readIntLe(key, 6) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
        long r3 = readIntLe(key, 9) >> 6 & 0x3ffffffL & 0x3f03fffL;
        long r4 = readIntLe(key, 12) >> 8 & 0x3ffffffL & 0xfffffL;
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (true) {
            int length = message.length;
            if (offset >= length) {
                break;
            }
            int blockLength = Math.min(16, length - offset);
            System.arraycopy(message, offset, block, 0, blockLength);
            // A 1 byte follows the data. In a full block it lands at index 16 as bit 128. A
            // shorter block gets it right after its last byte, with zeros after that: 5 data bytes
            // put the 1 at index 5 and zeros at indexes 6 to 16.
            block[blockLength] = 1;
            if (blockLength != 16) {
                blockLength++;
                Arrays.fill(block, blockLength, 17, (byte) 0);
            }
            // Multiplying by 5 folds terms above 2^130 back into range, because 2^130 is congruent
            // to 5 modulo 2^130 - 5.
            long s4 = r4 * 5L;
            long s3 = r3 * 5L;
            long s2 = r2 * 5L;
            long s1 = r1 * 5L;
            long m0 = h0 + (readIntLe(block, 0) >> 0 & 0x3ffffffL);
            long m1 = h1 + (readIntLe(block, 3) >> 2 & 0x3ffffffL);
            long m2 = h2 + (readIntLe(block, 6) >> 4 & 0x3ffffffL);
            long m3 = h3 + (readIntLe(block, 9) >> 6 & 0x3ffffffL);
            // Bit 128 is bit 24 of the fifth limb, since that limb starts at bit 104.
            long m4 = h4 + (readIntLe(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
            long d0 = s1 * m4 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)));
            long d1 = s2 * m4 + (m3 * s3 + (m2 * s4 + (m0 * r1 + m1 * r0))) + (d0 >> 26);
            long d2 = s3 * m4 + (m3 * s4 + (m0 * r2 + m1 * r1 + m2 * r0)) + (d1 >> 26);
            long d3 = m4 * s4 + (m0 * r3 + m1 * r2 + m2 * r1 + m3 * r0) + (d2 >> 26);
            long d4 = m0 * r4 + m1 * r3 + m2 * r2 + m3 * r1 + m4 * r0 + (d3 >> 26);
            // The carry out of the top limb is multiplied by 5 and added to the lowest limb, for
            // the same reason as above.
            long carry0 = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            h1 = (d1 & 0x3ffffffL) + (carry0 >> 26);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h4 = d4 & 0x3ffffffL;
            h0 = carry0 & 0x3ffffffL;
        }
        // After the loop the limbs are fully carried, then h + 5 - 2^130 is formed in g. The
        // -67108864 is -2^26 in the top limb, which equals -2^130.
        long c2 = h2 + (h1 >> 26);
        long f2 = c2 & 0x3ffffffL;
        long c3 = h3 + (c2 >> 26);
        long f3 = c3 & 0x3ffffffL;
        long c4 = h4 + (c3 >> 26);
        long f4 = c4 & 0x3ffffffL;
        long c0 = (c4 >> 26) * 5L + h0;
        long f0 = c0 & 0x3ffffffL;
        long g0 = f0 + 5L;
        long f1 = (h1 & 0x3ffffffL) + (c0 >> 26);
        long g1 = f1 + (g0 >> 26);
        long g2 = (g1 >> 26) + f2;
        long g3 = f3 + (g2 >> 26);
        long g4 = f4 + (g3 >> 26) + -67108864L;
        // All ones when the value is below 2^130 - 5, so the unreduced limbs are kept
        long mask = g4 >> 63;
        long notMask = ~mask;
        long out1 = f1 & mask | g1 & 0x3ffffffL & notMask;
        long out2 = f2 & mask | g2 & 0x3ffffffL & notMask;
        long out3 = f3 & mask | g3 & 0x3ffffffL & notMask;
        // The five 26-bit limbs are repacked into four 32-bit words, and s is added word by word.
        long w0 = readIntLe(key, 16) + ((f0 & mask | g0 & 0x3ffffffL & notMask | out1 << 26) & 0xffffffffL);
        long w1 = readIntLe(key, 20) + ((out1 >> 6 | out2 << 20) & 0xffffffffL);
        long w2 = readIntLe(key, 24) + ((out2 >> 12 | out3 << 14) & 0xffffffffL);
        long w3 = readIntLe(key, 28) + ((out3 >> 18 | (f4 & mask | g4 & notMask) << 8) & 0xffffffffL);
        byte[] tag = new byte[16];
        writeIntLe(tag, w0 & 0xffffffffL, 0);
        // Carries move up from word to word. The carry out of the last word is dropped, so the sum
        // is taken modulo 2^128.
        long carried1 = w1 + (w0 >> 32);
        writeIntLe(tag, carried1 & 0xffffffffL, 4);
        long carried2 = w2 + (carried1 >> 32);
        writeIntLe(tag, carried2 & 0xffffffffL, 8);
        writeIntLe(tag, w3 + (carried2 >> 32) & 0xffffffffL, 12);
        return tag;
    }

    // Stores whether day, month and year form a valid calendar date.
    public CoroutineUtils(String str, String str2, String str3) {
        // Non-numeric text throws NumberFormatException before the static field is written, so the
        // field keeps its previous value.
        int day = Integer.parseInt(str);
        int month = Integer.parseInt(str2);
        int year = Integer.parseInt(str3);
        // February allows 29 days only in leap years: 2024 and 2000 qualify, 1900 does not. A
        // month outside 1-12 or a day below 1 gives false. The result goes into a static field, so
        // each construction overwrites it.
        if (day >= 1 && (month == 1 && day <= 31 || (month == 2 ? (year % 4 != 0 || year % 100 == 0 && year % 400 != 0 ? day <= 28 : day <= 29) : (month == 3 && day <= 31 || month == 4 && day <= 30 || month == 5 && day <= 31 || month == 6 && day <= 30 || month == 7 && day <= 31 || month == 8 && day <= 31 || month == 9 && day <= 30 || month == 10 && day <= 31 || month == 11 && day <= 30 || month == 12 && day <= 31)))) {
            isLeapYear = Boolean.TRUE;
        } else {
            isLeapYear = Boolean.FALSE;
        }
    }

    /**
     * Needs four bytes from offset. Writes the low 32 bits in little-endian order and ignores any
     * higher bits, so 0x01020304 becomes bytes 04 03 02 01.
     */
    public static void writeIntLe(byte[] out, long value, int offset) {
        for (int index = 0; index < 4; index++) {
            out[offset + index] = (byte) (int) (0xffL & value);
            value >>= 8;
        }
    }

    public static long readIntLe(byte[] bytes, int offset) {
        int b0 = bytes[offset] & 0xff;
        int b1 = bytes[offset + 1] & 0xff;
        int b2 = bytes[offset + 2] & 0xff;
        // The high byte is shifted as an int and can turn negative; masking with 0xffffffffL gives
        // the unsigned value, so bytes 00 00 00 80 read as 2147483648.
        return ((bytes[offset + 3] & 0xff) << 24 | (b1 << 8 | b0 | b2 << 16)) & 0xffffffffL;
    }

    /**
     * Two nulls are equal. A null first argument with a non-null second gives false, without
     * calling equals.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        return obj != null && obj.equals(obj2);
    }

    public static Object requireProvided(Object obj) {
        Objects.requireNonNull(obj, "Cannot return null from a non-@Nullable @Provides method");
        return obj;
    }

    public static void requireArgument(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Executor propagatingExecutor(Executor executor, PendingFuture future) {
        Objects.requireNonNull(executor);
        // The inline executor is returned as is; any other executor is wrapped together with the
        // future.
        if (executor == InlineExecutor.INSTANCE) {
            return executor;
        }
        return new RejectionAwareExecutor(executor, future);
    }

    public static void requireSet(Object obj, Class type) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(type.getCanonicalName()).concat(" must be set"));
        }
    }
}
