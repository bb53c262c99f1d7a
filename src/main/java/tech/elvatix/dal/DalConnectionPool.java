/*
 * A Commons Pool keyed factory that builds remote Crux API clients, using the host URL as the key.
 * It wraps each client in a DefaultPooledObject and closes the client when the pool destroys it.
 */
package tech.elvatix.dal;

import crux.api.Crux;
import crux.api.ICruxAPI;

import org.apache.commons.pool2.BaseKeyedPooledObjectFactory;
import org.apache.commons.pool2.DestroyMode;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

public class DalConnectionPool extends BaseKeyedPooledObjectFactory<String, ICruxAPI> {
    @Override
    public ICruxAPI create(String key) throws Exception {
        // Each call opens a new client to the URL given as the key; DalApi calls this directly for
        // every operation.
        return Crux.newApiClient(key);
    }

    @Override
    public PooledObject<ICruxAPI> wrap(ICruxAPI value) {
        return new DefaultPooledObject<>(value);
    }

    @Override
    public void destroyObject(String key, PooledObject<ICruxAPI> p, DestroyMode mode) throws Exception {
        p.getObject().close();
    }
}
