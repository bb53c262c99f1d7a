;; Stand-in for the remote API client of crux-http-client, which no registry here serves.
;; crux.api.Crux/newApiClient calls new-api-client with the DAL Broker's URL; this one hands on to
;; crux-core instead: one in-memory node per URL in this process, loaded when it starts with the
;; documents of dal-documents.edn, each put as of that file's :valid-time. Every look-up is then
;; answered by that node, through a client of its own: closing it, like closing a remote client,
;; leaves the node serving.
(ns crux.remote-api-client
  (:require [clojure.edn :as edn]
            [clojure.java.io :as io]
            [crux.api :as crux]))

(def ^:private nodes (atom {}))

(defn- load-node []
  (let [{:keys [valid-time documents]} (edn/read-string (slurp (io/resource "dal-documents.edn")))
        node (crux/start-node {})]
    (crux/await-tx node (crux/submit-tx node (vec (for [doc documents] [:crux.tx/put doc valid-time]))))
    node))

(defn- start-node
  "Loads the node on a daemon thread, so that the threads it starts are daemons too and, like a
  remote client's, do not keep the process alive."
  []
  (let [result (promise)]
    (doto (Thread. #(deliver result (try (load-node) (catch Throwable e e))))
      (.setDaemon true)
      (.start)
      (.join))
    (if (instance? Throwable @result) (throw @result) @result)))

(defn- client
  "The calls the DAL and its tests make, handed on to the node; close releases nothing of the node's."
  [node]
  (reify
    crux/PCruxNode
    (latest-completed-tx [_] (crux/latest-completed-tx node))
    (await-tx [_ tx timeout] (crux/await-tx node tx timeout))
    crux/PCruxIngestClient
    (submit-tx [_ tx-ops] (crux/submit-tx node tx-ops))
    crux/DBProvider
    (db [_ valid-time tx-time] (crux/db node valid-time tx-time))
    java.io.Closeable
    (close [_])))

(defn new-api-client
  ([url]
   (client (locking nodes
             (or (get @nodes url)
                 (get (swap! nodes assoc url (start-node)) url)))))
  ([url _options] (new-api-client url)))
