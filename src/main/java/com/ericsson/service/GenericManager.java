package com.ericsson.service;

import java.util.function.Function;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;

import com.ericsson.contractManagerRest.hibernate.HibernateContext;

/**
 * The members the managers share. As a container-managed EJB call does, each call runs in a
 * session and transaction of its own from {@link HibernateContext}, and hands back detached
 * entities: their mappings load with them all that the REST conversions walk.
 */
public abstract class GenericManager<T> {

    private final Class<T> entityClass;

    protected GenericManager(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Runs the work in a new session and transaction, commits it and closes the session. A
     * failure rolls the transaction back.
     */
    protected <R> R call(Function<Session, R> work) {
        Session session = HibernateContext.getContext().openSession();
        Transaction transaction = session.beginTransaction();
        try {
            R result = work.apply(session);
            transaction.commit();
            return result;
        } catch (RuntimeException e) {
            if (transaction.isActive()) {
                transaction.rollback();
            }
            throw e;
        } finally {
            session.close();
        }
    }

    /**
     * Like {@link #call(Function)} for a change, which a constraint of the database refuses with
     * a ContractManagerValidationException.
     */
    protected <R> R change(Function<Session, R> work) throws ContractManagerValidationException {
        try {
            return call(work);
        } catch (ConstraintViolationException e) {
            throw new ContractManagerValidationException(e.getSQLException().getMessage());
        }
    }

    /**
     * A query for the stored entities whose properties equal the given values (null matches an
     * empty property). The arguments are property names and values in turn.
     */
    protected Criteria where(Session session, Object... propertiesAndValues) {
        Criteria criteria = session.createCriteria(entityClass);
        for (int i = 0; i < propertiesAndValues.length; i += 2) {
            criteria.add(Restrictions.eqOrIsNull((String) propertiesAndValues[i], propertiesAndValues[i + 1]));
        }
        return criteria;
    }

    /**
     * The first stored entity that {@link #where(Session, Object...)} finds, or null.
     */
    @SuppressWarnings("unchecked")
    protected T findFirst(Object... propertiesAndValues) {
        return call(session -> (T) where(session, propertiesAndValues).setMaxResults(1).uniqueResult());
    }

    @SuppressWarnings("unchecked")
    public T findById(long id) {
        return call(session -> (T) session.get(entityClass, id));
    }

    /**
     * Stores a new entity with what it owns; the entity gets its id.
     */
    public void persist(T entity) throws ContractManagerValidationException {
        change(session -> {
            session.persist(entity);
            return null;
        });
    }

    /**
     * Stores the changes of an entity, and the new entities it owns, which get their ids.
     */
    public T merge(T entity) throws ContractManagerValidationException {
        return change(session -> {
            session.saveOrUpdate(entity);
            return entity;
        });
    }

    /**
     * Deletes the stored entity with what it owns. The entity is the one a call of this manager
     * handed back: were it loaded again here, the owner loaded with it would store it again.
     */
    public void remove(T entity) throws ContractManagerValidationException {
        change(session -> {
            session.delete(entity);
            return null;
        });
    }

}
