// Stand-in for net.minecraftforge.eventbus.EventBus (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The bus the stand-in hands out (mod bus and game bus). Listeners run in priority order, then in
 * the order they were added.
 *
 * How addListener(Consumer) finds the event type: a class that implements Consumer with a typed
 * accept(SomeEvent) declares that method, and its parameter is the type. A lambda or method
 * reference only has accept(Object), whose first act is a cast to the parameter type. For those the
 * bus hands each posted event over and treats a ClassCastException thrown by that very cast (no
 * frame of the listener's own code on the stack between the cast and this bus) as "not my type";
 * the answer is remembered per event class. A ClassCastException from inside the listener's body
 * passes through.
 */
public class EventBus implements IEventBus {
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class;
		Class<?> cls = statics ? (Class<?>) target : target.getClass();
		for (Method m : cls.getMethods()) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(m.getModifiers()) != statics)
				continue;
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
			Object owner = statics ? null : target;
			add(new Listener(sub.priority(), m.getParameterTypes()[0], e -> invoke(m, owner, e)));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> consumer) {
		add(new Listener(EventPriority.NORMAL, typedAccept(consumer.getClass()), (Consumer<Event>) consumer));
	}

	@Override
	public boolean post(Event event) {
		for (Listener l : listeners)
			l.deliver(event);
		// Always false; Forge returns whether the event was cancelled.
		return false;
	}

	private void add(Listener l) {
		int i = 0;
		while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal())
			i++;
		listeners.add(i, l);
	}

	/** The parameter type of a non-bridge accept(X) the consumer's class declares, else null. */
	private static Class<?> typedAccept(Class<?> cls) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals("accept") && m.getParameterCount() == 1 && !m.isBridge() && !m.isSynthetic()
						&& Event.class.isAssignableFrom(m.getParameterTypes()[0]))
					return m.getParameterTypes()[0];
		return null;
	}

	private static void invoke(Method m, Object owner, Event e) {
		try {
			m.invoke(owner, e);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		} catch (InvocationTargetException ex) {
			throw EventBus.<RuntimeException>sneaky(ex.getCause());
		}
	}

	@SuppressWarnings("unchecked")
	private static <X extends Throwable> X sneaky(Throwable t) throws X {
		throw (X) t;
	}

	private static final class Listener {
		final EventPriority priority;
		/** Known event type, or null when it is learned per event class (lambdas). */
		final Class<?> type;
		final Consumer<Event> call;
		final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();

		Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {
			this.priority = priority;
			this.type = type;
			this.call = call;
		}

		void deliver(Event event) {
			if (type != null) {
				if (type.isInstance(event))
					call.accept(event);
				return;
			}
			Boolean known = accepts.get(event.getClass());
			if (known == Boolean.FALSE)
				return;
			if (known == Boolean.TRUE) {
				call.accept(event);
				return;
			}
			try {
				call.accept(event);
				accepts.put(event.getClass(), Boolean.TRUE);
			} catch (ClassCastException ex) {
				if (!castAtEntry(ex))
					throw ex;
				accepts.put(event.getClass(), Boolean.FALSE);
			}
		}

		/** True when nothing but the lambda's own (hidden) frame stands between the cast and deliver. */
		private static boolean castAtEntry(ClassCastException ex) {
			for (StackTraceElement f : ex.getStackTrace()) {
				if (f.getClassName().equals(Listener.class.getName()))
					return f.getMethodName().equals("deliver");
				if (!f.getClassName().contains("$$Lambda"))
					return false;
			}
			return false;
		}
	}
}
