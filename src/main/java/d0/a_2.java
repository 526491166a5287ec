/*
 * Holds four untyped fields whose meaning depends on which constructor built the instance, and
 * each method casts them back to the types that constructor stored. Built from a co2 and an
 * object, it forwards the oo2, go2 and lo2 callbacks to an xo2 dispatcher, after k translates the
 * oo2 through the co2 and j maps the lo2's c and d values. Built with no arguments, it keeps a
 * SimpleArrayMap from node to list of nodes, which a walks depth-first to list each node after the
 * nodes it maps to. The other constructors carry an ad adapter that i asks to show, the am1, cm1
 * and dm1 values that h checks, or the q90, te0, ul1 and l21 that f uses to record or pass on a
 * string event.
 */
package d0;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.util.Pools;

import t6.s;

import androidx.collection.SimpleArrayMap;

import u6.p_2;
import u6.r_2;

import w7.am1;
import w7.bs1;
import w7.cm1;
import w7.co2;
import w7.dm1;
import w7.fp0;
import w7.go2;
import w7.gp0;
import w7.hn;
import w7.jm2;
import w7.kk0;
import w7.km2;
import w7.l21;
import w7.lo2;
import w7.lx1;
import w7.m21;
import w7.mx1;
import w7.nk0;
import w7.oo2;
import w7.q90;
import w7.se0;
import w7.te0;
import w7.ty;
import w7.ul1;
import w7.vh1;
import w7.xm;
import w7.xo2;
import w7.ym;
import w7.yo2;
import com.google.android.gms.ads.AdFormat;

public final class a_2 implements gp0, lx1, yo2, km2 {
    public final Object j;
    public Object k;
    public Object l;
    public Object m;

    /**
     * Keeps the co2 in m and obj in j, and starts with an xo2 and a jm2 built from the co2's own b
     * values with a null second argument.
     */
    public a_2(co2 unsafe, Object obj) {
        this.m = unsafe;
        xo2 dispatcher = unsafe.c;
        this.k = new xo2(dispatcher.b, null);
        jm2 secondaryDispatcher = unsafe.d;
        this.l = new jm2(secondaryDispatcher.b, null);
        this.j = obj;
    }

    // Depth-first visit: adds node after the nodes it maps to, fails on a cycle.
    public void a(Object node, ArrayList result, HashSet visiting) {
        // A node already emitted is skipped, so a node reached from several others appears only
        // once in result.
        if (result.contains(node)) {
            return;
        }
        if (!visiting.contains(node)) {
            visiting.add(node);
            ArrayList edges = (ArrayList) ((SimpleArrayMap) this.k).getOrDefault(node, null);
            if (edges != null) {
                int size = edges.size();
                for (int i = 0; i < size; i++) {
                    a(edges.get(i), result, visiting);
                }
            }
            // A node is appended only after all nodes it maps to, so the map A->[B, C], B->[C]
            // gives [C, B, A].
            visiting.remove(node);
            result.add(node);
            return;
        }
        // Reaching a node that is still on the current path means a cycle; for A->[B] and B->[A],
        // the walk from B reaches A again and throws.
        throw new RuntimeException("This graph contains cyclic dependencies");
    }

    /**
     * Each of b, c, d, e and g forwards its event to the xo2 in k only when k(uri) accepts it,
     * passing the lo2 as mapped by j.
     */
    @Override
    public void b(oo2 uri, go2 eventInfo, lo2 data) {
        if (k(uri)) {
            ((xo2) this.k).c(eventInfo, j(data, uri));
        }
    }

    @Override
    public void c(int i, oo2 uri, go2 eventInfo, lo2 data, IOException error, boolean flag) {
        if (k(uri)) {
            ((xo2) this.k).d(eventInfo, j(data, uri), error, flag);
        }
    }

    @Override
    public void d(oo2 uri, go2 eventInfo, lo2 data) {
        if (k(uri)) {
            ((xo2) this.k).e(eventInfo, j(data, uri));
        }
    }

    @Override
    public void e(oo2 uri, lo2 data) {
        if (k(uri)) {
            ((xo2) this.k).a(j(data, uri));
        }
    }

    @Override
    public void g(oo2 uri, go2 eventInfo, lo2 data) {
        if (k(uri)) {
            ((xo2) this.k).b(eventInfo, j(data, uri));
        }
    }

    @Override
    public void m(Throwable throwable) {
    }

    /**
     * A non-null uri is translated through co2.x for the object in j, and the event is dropped
     * when that yields null; a null uri skips the translation. co2.v is then called, and the xo2
     * and jm2 are rebuilt with the translated value whenever bs1.e returns false for their current
     * a, so later calls reuse them until the value changes.
     */
    public boolean k(oo2 uri) {
        if (uri != null) {
            uri = ((co2) this.m).x(this.j, uri);
            if (uri == null) {
                return false;
            }
        }
        ((co2) this.m).v(this.j);
        xo2 dispatcher = (xo2) this.k;
        Objects.requireNonNull(dispatcher);
        if (!bs1.e(dispatcher.a, uri)) {
            this.k = new xo2(((co2) this.m).c.b, uri);
        }
        jm2 secondaryDispatcher = (jm2) this.l;
        Objects.requireNonNull(secondaryDispatcher);
        if (!bs1.e(secondaryDispatcher.a, uri)) {
            this.l = new jm2(((co2) this.m).d.b, uri);
        }
        return true;
    }

    /**
     * c and d are mapped through co2.w; when both come back unchanged the same lo2 is returned,
     * otherwise a new lo2 keeps a and b and carries the mapped values.
     */
    public final lo2 j(lo2 data, oo2 uri) {
        long c = ((co2) this.m).w(this.j, data.c);
        long d = ((co2) this.m).w(this.j, data.d);
        if (c == data.c && d == data.d) {
            return data;
        }
        return new lo2(data.a, data.b, c, d);
    }

    /**
     * An impressionOwner of NONE is rejected, and so is DEFINED_BY_JAVASCRIPT for either
     * impressionType or creativeType when the owner is NATIVE; for example, a JavaScript-defined
     * impression type with a NATIVE owner throws, while any other combination is built.
     */
    public static a_2 h(am1 impressionType, cm1 creativeType, dm1 impressionOwner, dm1 videoEventsOwner) {
        if (impressionOwner == dm1.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        boolean isDefinedByJavaScript = impressionType == am1.DEFINED_BY_JAVASCRIPT;
        dm1 jsnative = dm1.NATIVE;
        if (isDefinedByJavaScript && impressionOwner == jsnative) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        if (creativeType == cm1.DEFINED_BY_JAVASCRIPT && impressionOwner == jsnative) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        return new a_2(impressionType, creativeType, impressionOwner, videoEventsOwner);
    }

    public a_2() {
        // Only the map in k is read by the graph walk in a.
        this.j = new Pools.SimplePool(10);
        this.k = new SimpleArrayMap();
        this.l = new ArrayList();
        this.m = new HashSet();
    }

    /**
     * The owners go into j and k and the two types into l and m, an order that differs from the
     * parameter order.
     */
    public a_2(am1 impressionType, cm1 creativeType, dm1 impressionOwner, dm1 videoEventsOwner) {
        this.l = impressionType;
        this.m = creativeType;
        this.j = impressionOwner;
        this.k = videoEventsOwner;
    }

    public a_2(q90 owner, te0 handler, ul1 callback, l21 recorder) {
        this.j = owner;
        this.k = handler;
        this.l = callback;
        this.m = recorder;
    }

    /**
     * l holds the AdFormat whose ordinal i switches on, k the adapter it calls, and j the vh1
     * whose Z field i reads.
     */
    public a_2(vh1 adapterInfo, ty adapter, AdFormat format) {
        this.m = null;
        this.j = adapterInfo;
        this.k = adapter;
        this.l = format;
    }

    @Override
    public void i(boolean flag, Context context, kk0 listener) throws fp0 {
        boolean shown;
        try {
            // Only ordinals 1, 2 and 5 call the adapter; any other format leaves shown false and
            // ends in the "Adapter failed to show." exception, and anything the adapter throws is
            // wrapped in fp0.
            int ordinal = ((AdFormat) this.l).ordinal();
            shown = false;
            if (ordinal == 1) {
                shown = ((ty) this.k).l0(new u7.b_2(context));
            } else if (ordinal == 2) {
                shown = ((ty) this.k).Y1(new u7.b_2(context));
            } else if (ordinal == 5) {
                shown = ((ty) this.k).r0(new u7.b_2(context));
            }
        } catch (Throwable throwable) {
            throw new fp0(throwable);
        }
        if (!shown) {
            throw new fp0("Adapter failed to show.");
        }
        nk0 showListener = (nk0) this.m;
        if (showListener != null) {
            xm setting = hn.l1;
            if (!((Boolean) r_2.d.c.a(setting)) && ((vh1) this.j).Z == 2) {
                showListener.a();
            }
        }
    }

    @Override
    public void f(Object event) {
        // When q90.q().j0 is true, the event is only recorded as an m21 with the current time,
        // J().b and a value of 1, or 2 when service.g.h holds or the x5 flag is set together with
        // q().T; the method then returns.
        if (((q90) this.j).q().j0) {
            s service = s.C;
            Objects.requireNonNull(service.j);
            long currentTimeMillis = System.currentTimeMillis();
            String value = ((q90) this.j).J().b;
            q90 owner = (q90) this.j;
            int i = 1;
            if (service.g.h(owner.getContext()) || (((Boolean) r_2.d.c.a(hn.x5)).booleanValue() && ((q90) this.j).q().T)) {
                i = 2;
            }
            m21 record = new m21(currentTimeMillis, value, (String) event, i);
            ((l21) this.m).c(record);
            return;
        }
        xm enabledKey = hn.Q8;
        r_2 config = r_2.d;
        // When the Q8 flag is off, k holds no te0, or te0.b rejects the event, the string goes
        // straight to ul1.a with a null second argument.
        if (!((Boolean) config.c.a(enabledKey)) || this.k == null || !te0.b((String) event)) {
            ((ul1) this.l).a((String) event, null);
            return;
        }
        te0 handler = (te0) this.k;
        ul1 callback = (ul1) this.l;
        Random random = p_2.f.e;
        Objects.requireNonNull(handler);
        // An empty event reaches neither handler.c nor the callback, so nothing is reported for
        // it.
        if (!TextUtils.isEmpty((String) event)) {
            ListenableFuture future = handler.c((String) event, handler.d.a, random);
            ym timeoutKey = hn.X8;
            // The X8 value is read as an Integer and passed with TimeUnit.MILLISECONDS and
            // handler.g to mx1.T; mx1.W then joins that result with an se0 built from the handler,
            // the callback and the event, on handler.e.
            long intValue = ((Integer) config.c.a(timeoutKey)).intValue();
            ScheduledExecutorService scheduledExecutorService = handler.g;
            mx1.W(mx1.T(future, intValue, TimeUnit.MILLISECONDS, scheduledExecutorService), new se0(handler, callback, (String) event), handler.e);
        }
    }
}
