/*
 * Runs the custom MfaEntityMaster queries through the injected EntityManager. The two lookup
 * methods use native SQL. Hibernate's aliasToBean transformer turns each row into a new
 * MfaEntityMaster by calling the setter whose name matches each column alias. These objects are
 * built from only nine columns and are not managed by the persistence context, so the inherited
 * audit fields stay unset. The ID lookup instead uses a JPA criteria query, which returns managed
 * entities.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaEntityMaster;
import com.fendator.medplat_shared.common.util.ConstantUtil;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class MfaEntityMasterRepositoryImpl implements MfaEntityMasterRepositoryCustom {

    /**
     * Used only to report result sets larger than the shared row limit.
     */
    private static final Logger logger = LoggerFactory.getLogger(MfaEntityMasterRepositoryImpl.class);

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * A left join keeps every entity row, and the WHERE clause then keeps only rows that are
     * default-synced or that matched the menu subquery.
     */
    @Override
    public List<MfaEntityMaster> findMfaEntityMastersByUserId(final Long userId) {
        // The subquery reads the user's role_id from um_user, taking one row at most. It finds the
        // active mobile-feature menus that role holds a permission for. It casts each menu's
        // mobile_config to jsonb and expands the mobile_entities_sync array into table names, with
        // DISTINCT so that a table named by two menus does not duplicate its row. If the user id
        // has no match, role_id is null and no menu matches, so only default-synced rows come
        // back.
        String queryStr = " select\n" +
                "               \tmem.table_name as tableName,\n" +
                "               \tmem.column_info as columnInfo,\n" +
                "               \tmem.primary_key_column_name as primaryKeyColumnName,\n" +
                "               \tmem.modified_on_query as modifiedOnQuery,\n" +
                "               \tmem.select_query as selectQuery,\n" +
                "               \tmem.user_data as userData,\n" +
                "               \tmem.has_media as hasMedia,\n" +
                "               \tmem.media_configuration as mediaConfiguration,\n" +
                "               \tmem.sync_by_default as syncByDefault\n" +
                "               from\n" +
                "               \tmfa_entity_master mem\n" +
                "               left join (\n" +
                "               \tselect\n" +
                "               \t\tdistinct jsonb_array_elements_text(CAST(mc.mobile_config AS jsonb)->'mobile_entities_sync') as table_name\n" +
                "               \tfrom\n" +
                "               \t\tmenu_config mc\n" +
                "               \tinner join api_permission ap\n" +
                "               \ton mc.id=ap.menu_id\n" +
                "               \tINNER JOIN menu_item_user_role miur\n" +
                "                   ON miur.permission_id = ap.permission_id\n" +
                "               \twhere\n" +
                "               \t\tmc.active = true\n" +
                "               \t\tand mc.is_mobile_feature = true\n" +
                "               \t\tand miur.role_id = (\n" +
                "               \t\tselect\n" +
                "               \t\t\trole_id\n" +
                "               \t\tfrom\n" +
                "               \t\t\tum_user\n" +
                "               \t\twhere\n" +
                "               \t\t\tid = :userId\n" +
                "               \t\tlimit 1 ) ) as distinct_tables on\n" +
                "               \tmem.table_name = distinct_tables.table_name\n" +
                "               where\n" +
                "               \tmem.sync_by_default\n" +
                "               \tor distinct_tables.table_name is not null\n";
        // The unwrap to Hibernate's NativeQuery is needed for addScalar and setResultTransformer,
        // which plain JPA queries lack.
        NativeQuery<MfaEntityMaster> nativeQuery = entityManager.createNativeQuery(queryStr).unwrap(NativeQuery.class);
        nativeQuery.setParameter("userId", userId);
        // Each alias must match a property setter name, or aliasToBean fails. Declaring scalar
        // types makes the booleans arrive as Boolean and not as a driver-specific type.
        nativeQuery
                .addScalar("tableName", StandardBasicTypes.STRING)
                .addScalar("columnInfo", StandardBasicTypes.STRING)
                .addScalar("primaryKeyColumnName", StandardBasicTypes.STRING)
                .addScalar("modifiedOnQuery", StandardBasicTypes.STRING)
                .addScalar("selectQuery", StandardBasicTypes.STRING)
                .addScalar("userData", StandardBasicTypes.BOOLEAN)
                .addScalar("hasMedia", StandardBasicTypes.BOOLEAN)
                .addScalar("syncByDefault", StandardBasicTypes.BOOLEAN)
                .addScalar("mediaConfiguration", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(MfaEntityMaster.class));
        return nativeQuery.list();
    }

    /**
     * This query uses the same column list and mapping as the per-user query. Because table_name
     * is the primary key, the list holds zero or one element.
     */
    @Override
    public List<MfaEntityMaster> findMfaEntityMastersByTableName(String tableName) {
        String queryStr = "select mem.table_name as tableName, mem.column_info as columnInfo, mem.primary_key_column_name as primaryKeyColumnName, mem.modified_on_query as modifiedOnQuery, mem.select_query as selectQuery, mem.user_data as userData, mem.has_media as hasMedia, mem.media_configuration as mediaConfiguration, mem.sync_by_default as syncByDefault from mfa_entity_master mem where table_name = :tableName";
        NativeQuery<MfaEntityMaster> nativeQuery = entityManager.createNativeQuery(queryStr).unwrap(NativeQuery.class);
        nativeQuery.setParameter("tableName", tableName);
        nativeQuery
                .addScalar("tableName", StandardBasicTypes.STRING)
                .addScalar("columnInfo", StandardBasicTypes.STRING)
                .addScalar("primaryKeyColumnName", StandardBasicTypes.STRING)
                .addScalar("modifiedOnQuery", StandardBasicTypes.STRING)
                .addScalar("selectQuery", StandardBasicTypes.STRING)
                .addScalar("userData", StandardBasicTypes.BOOLEAN)
                .addScalar("hasMedia", StandardBasicTypes.BOOLEAN)
                .addScalar("syncByDefault", StandardBasicTypes.BOOLEAN)
                .addScalar("mediaConfiguration", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(MfaEntityMaster.class));
        return nativeQuery.list();
    }

    /**
     * With a null or empty list, this returns at once without querying, since an IN clause over no
     * values cannot be formed.
     */
    @Override
    public List<MfaEntityMaster> retriveByIds(String idFieldName, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<MfaEntityMaster> cq = cb.createQuery(MfaEntityMaster.class);
        Root<MfaEntityMaster> root = cq.from(MfaEntityMaster.class);
        // root.get resolves idFieldName against the entity model, so an unknown attribute name
        // makes JPA throw IllegalArgumentException before any SQL runs. Values are bound as
        // parameters rather than pasted into SQL text.
        cq.select(root).where(root.get(idFieldName).in(ids));

        List<MfaEntityMaster> entities = entityManager.createQuery(cq).getResultList();
        // The oversized result is only logged, never truncated. For example, if the limit were 100
        // and 150 rows matched, all 150 are returned after one info line.
        if (!entities.isEmpty() && entities.size() > ConstantUtil.MAXIMUM_AMOUNT_OF_ROWS_FETCH_FROM_DB) {
            logger.info("Entity Name  = {} , Number Of Rows = {}", MfaEntityMaster.class.getName(), entities.size());
        }
        return entities;
    }
}
