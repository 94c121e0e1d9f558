/*
 * Runs native SQL against mfa_migrations_master for the latest version and for the migration query
 * texts.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.query.NativeQuery;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

@Repository
public class MigrationMasterRepositoryImpl implements MigrationMasterRepositoryCustom {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * MAX over an empty table yields SQL NULL, so this returns null in that case.
     */
    @Override
    public Integer getLatestDbVersion() {
        String query = "SELECT MAX(to_version) FROM mfa_migrations_master";
        return (Integer) entityManager.createNativeQuery(query).getSingleResult();
    }

    @Override
    public List<String> getMigrationScript(int dbVersion) {
        // For dbVersion 3, with rows whose fromVersion is 2, 3 and 4, it returns the queries from
        // 3 and 4 in that order. Callers get only the query text, not the target versions.
        String query = "select query from mfa_migrations_master where from_version >= :dbVersion order by from_version asc";
        return entityManager.createNativeQuery(query).setParameter("dbVersion", dbVersion).unwrap(NativeQuery.class)
                .addScalar("query",StandardBasicTypes.STRING)
                .list();
    }

}
