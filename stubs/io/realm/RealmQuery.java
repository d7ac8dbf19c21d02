/*
 * Stands in for io.realm.RealmQuery, with the calls the app makes: and() is the AND between
 * conditions (conditions are joined by AND anyway), beginGroup() and endGroup() open and close a
 * group, findFirst() finds the first match (or null).
 * A descending sort is the exact reverse of the ascending one, so of rows with equal values the
 * one stored last comes first.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Filters one model class's rows with conditions that read fields by reflection; conditions are
 * joined by AND, and beginGroup() starts a new list of conditions that endGroup() folds into a
 * single condition of the enclosing group. Real Realm's findAll() gives live results that update
 * as the data changes, but here findAll() and findFirst() check the rows once, when called, and
 * findAll() returns a fixed list. equalTo here accepts only String and Boolean fields.
 */
public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> modelClass;
    // The innermost open group is on top; the whole query is the group at the bottom.
    private final Deque<List<Predicate<Object>>> groups = new ArrayDeque<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(RealmStore store, Class<E> modelClass) {
        this.store = store;
        this.modelClass = modelClass;
        groups.push(new ArrayList<Predicate<Object>>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        final Field field = field(fieldName, String.class);
        return add(row -> Objects.equals(RealmStore.get(field, row), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        final Field field = field(fieldName, Boolean.class);
        return add(row -> Objects.equals(RealmStore.get(field, row), value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        final Field field = field(fieldName, String.class);
        final List<String> list = Arrays.asList(values);
        return add(row -> list.contains(RealmStore.get(field, row)));
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<Predicate<Object>>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("There is no group to close");
        }
        List<Predicate<Object>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(modelClass, fieldName);
        if (!Comparable.class.isAssignableFrom(boxed(field.getType()))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted");
        }
        this.sortField = field;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, find());
    }

    public E findFirst() {
        List<E> rows = find();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<E> find() {
        if (groups.size() != 1) {
            throw new IllegalStateException("A group was opened with beginGroup() and not closed with endGroup()");
        }
        List<Predicate<Object>> conditions = groups.peek();
        List<E> found = new ArrayList<>();
        for (E row : store.rows(modelClass)) {
            if (matches(conditions, row)) {
                found.add(row);
            }
        }
        if (sortField != null) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<E> order = Comparator.comparing(row -> (Comparable) RealmStore.get(sortField, row),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            found.sort(order);
            if (sortOrder == Sort.DESCENDING) {
                Collections.reverse(found);
            }
        }
        return found;
    }

    private static boolean matches(List<Predicate<Object>> conditions, Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        groups.peek().add(condition);
        return this;
    }

    private Field field(String fieldName, Class<?> valueType) {
        Field field = RealmStore.field(modelClass, fieldName);
        if (boxed(field.getType()) != valueType) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + valueType.getSimpleName());
        }
        return field;
    }

    private static Class<?> boxed(Class<?> type) {
        return type == boolean.class ? Boolean.class : type;
    }
}
